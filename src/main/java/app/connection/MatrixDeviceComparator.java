/*
 * Orders MatrixDeviceModel objects by index using Kotlin's compareValues, where a null index sorts
 * first; elements of any other type throw ClassCastException.
 */
package app.connection;

import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MatrixDeviceComparator<T> implements Comparator {

 @Override
public final int compare(Object o1, Object o2) {
    MatrixDeviceModel a = (MatrixDeviceModel) o1;
    MatrixDeviceModel b = (MatrixDeviceModel) o2;
    return ComparisonsKt.compareValues(a.getIndex(), b.getIndex());
  }

}
