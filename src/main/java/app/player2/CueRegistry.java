package app.player2;

/**
 * What CueMetadataBridge looks quality levels up in; CueTable is the kind it reads.
 */
public interface CueRegistry {
}
