package unnamed;

/**
 * MPAndroidChart stand-in: a data set of entries of one kind (IDataSet), the interface that `ChartLayoutConfig`
 * extends; its copy named it `DataSetBase`, the name the charts' stand-in gives the data set class.
 */
public interface DataSetOf<T> {
}
