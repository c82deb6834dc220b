/*
 * Shared instance slot and the empty listener type that like callbacks take.
 */
package discover.post;

public class LikeService {

    public static LikeService instance;


    public interface LikeListener {
    }


}
