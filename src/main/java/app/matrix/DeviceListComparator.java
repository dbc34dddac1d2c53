/*
 * Orders elements by the getId values of each, cast to MatrixDeviceModel, so any other element
 * type throws ClassCastException.
 */
package app.matrix;

import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DeviceListComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((MatrixDeviceModel) t).getId(), ((MatrixDeviceModel) t2).getId());
    }
}
