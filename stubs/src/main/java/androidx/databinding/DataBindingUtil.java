// Stand-in for androidx.databinding.DataBindingUtil (not served): its mapper, the app's mapper merged with its dependencies.
package androidx.databinding;

import android.view.View;

import com.fenberia.projectlink.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    public static DataBinderMapper sMapper = new MergedMapper(new DataBinderMapperImpl());

    /** Asks the app's mapper first, then each mapper of its collectDependencies(). */
    static final class MergedMapper extends DataBinderMapper {
        private final List<DataBinderMapper> mappers = new ArrayList<>();

        /**
         * Adds the dependencies only one level deep and without a duplicate check; androidx's
         * MergedDataBinderMapper adds them recursively, each once.
         */
        MergedMapper(DataBinderMapper mapper) {
            mappers.add(mapper);
            mappers.addAll(mapper.collectDependencies());
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            for (DataBinderMapper mapper : mappers) {
                ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            for (DataBinderMapper mapper : mappers) {
                ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
            return null;
        }
    }
}
