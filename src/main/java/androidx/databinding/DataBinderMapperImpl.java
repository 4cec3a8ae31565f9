package androidx.databinding;

/**
 * The mapper the data-binding runtime (DataBindingUtil) loads by this name: it hands every layout
 * lookup to the app's own mapper, which in turn collects the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

  DataBinderMapperImpl() {
    addMapper(new com.zenverio.goms.attrs.DataBinderMapperImpl());
  }
}
