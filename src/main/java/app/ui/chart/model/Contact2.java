package app.ui.chart.model;

/**
 * A phone contact as kept in the `contact` table: the person's name and number, and, for a
 * contact who has an account, the account's slug, picture and follow state.
 */
public class Contact2 {
    public long contactId;
    public String accountNumber;
    public String profileImage;
    public String userSlug;
    public String lastName;
    public String firstName;
    public String mobile;
    public String deviceToken;
    public boolean wakandaUser;
    public Integer isFollowing;
}
