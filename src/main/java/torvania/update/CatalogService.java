package torvania.update;

/**
 * The interface that defprotocol CatalogService generates. Each method takes the argument map
 * and returns a map, with :failed on failure.
 */
public interface CatalogService
{
    Object rename_database(Object arg);

    Object delete_database(Object arg);

    Object create_database(Object arg);
}
