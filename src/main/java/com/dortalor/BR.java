package com.dortalor;

/**
 * Bindable property ids of the app's layouts, in alphabetical order; 0 means every property.
 * com.dortalor.DataBinderMapperImpl names the same ids, and NDRegistrationObservable notifies
 * filledAllFields as 2.
 */
public class BR {
  /**
   * Zero is reserved for "every property", so the named ids start at 1 and must stay in step with
   * the mapper's names.
   */
  public static final int _all = 0;

  public static final int data = 1;

  public static final int filledAllFields = 2;

  public static final int isExchangeEnabled = 3;

  public static final int shopData = 4;
}
