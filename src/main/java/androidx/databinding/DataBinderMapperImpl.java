package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates, merging the mappers of the modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velbevan.karaoke.DataBinderMapperImpl());
  }
}
