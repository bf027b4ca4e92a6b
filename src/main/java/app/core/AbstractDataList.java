package app.core;

public abstract class AbstractDataList extends CollectionUtils3 {

}
