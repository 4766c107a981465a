// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding compiler writes into a game's build: hands layouts on to the SDK's account mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caltanix.sdk.account.DataBinderMapperImpl());
  }
}
