/*
 * Merges the app module's data-binding mapper into the library's single entry point.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quarotec.androidp2pclientwithlt.DataBinderMapperImpl());
  }
}
