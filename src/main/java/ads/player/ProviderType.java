/*
 * Keys for ProviderSwitcher's provider map; isCastProvider checks for CAST_PROVIDER.
 */
package ads.player;

public enum ProviderType {
    PLAYER_PROVIDER,
    CAST_PROVIDER,
}
