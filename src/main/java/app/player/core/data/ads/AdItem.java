package app.player.core.data.ads;

/**
 * One item of an AdItemList notice; the notice only carries the list.
 */
public class AdItem {
}
