/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served here).
 * The build generates this class in the app: it merges the app's mapper and, through
 * collectDependencies, the mappers of the libraries. Here the app's mapper is looked up by name,
 * so that the stand-in compiles without the app's binding classes.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.zenbevia.gk.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data binding mapper " + APP_MAPPER + " is missing", e);
        }
    }
}
