/*
 * Declares a type with no members; PlayerConfig holds a field of it that both PlayerConfig
 * constructors set to null.
 */
package app.player.config;

public class EmptyConfig {
}
