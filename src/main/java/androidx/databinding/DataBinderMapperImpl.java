package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil looks up: the app module's mapper, which in turn
 * brings in the data-binding library's mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app module's mapper is added here; that mapper brings in the data-binding library's
    // mapper itself.
    addMapper(new com.dortalor.DataBinderMapperImpl());
  }
}
