package torvania.update;

/**
 * The interface that defprotocol IMaster generates: a type that implements it answers the
 * protocol's methods directly. Names are munged as the compiler does.
 */
public interface IMaster
{
    Object start_database(Object dbId);

    Object internal_stop_database(Object dbId);

    Object internal_start_database(Object dbId, Object peerProm);

    Object get_database(Object dbId);
}
