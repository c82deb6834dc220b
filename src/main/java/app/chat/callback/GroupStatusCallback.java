/*
 * A single hook reports one changed group setting as an attribute and value pair.
 */
package app.chat.callback;

public interface GroupStatusCallback {

    void onGroupSettingsChanged(String groupJid, String attribute, String value, String nickName, String image, String source, boolean isMemberWise);

}
