package llc.dalistudio.extensions.data.source;

/** Represents source of data. */
public interface IDataSource {}
