/*
 * Plain stand-in for JPush's TagAliasCallback: told the result of JPushInterface.setAlias.
 * Own code written from the app's callers (MainActivity implements it).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
