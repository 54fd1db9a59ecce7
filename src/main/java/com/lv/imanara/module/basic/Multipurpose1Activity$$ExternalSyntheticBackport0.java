/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.lv.imanara.module.basic;

public final class Multipurpose1Activity$$ExternalSyntheticBackport0 {}
