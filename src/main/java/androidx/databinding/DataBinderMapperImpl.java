/*
 * Combines the data-binding mappers of four feature modules into one merged mapper, so layouts
 * from any of them resolve through it.
 */
package androidx.databinding;

/** The app's mapper: one per module that has data-binding layouts. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelnemex.main.DataBinderMapperImpl());
        addMapper(new com.pelnemex.works.DataBinderMapperImpl());
        addMapper(new com.pelnemex.mine.DataBinderMapperImpl());
        addMapper(new com.pelnemex.widget.DataBinderMapperImpl());
    }
}
