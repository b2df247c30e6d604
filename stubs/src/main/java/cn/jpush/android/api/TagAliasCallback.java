// Stand-in for the JPush SDK (cn.jpush.android.api), a push service: result of setAlias.
package cn.jpush.android.api;

import java.util.Set;

/** Receives the result of an alias or tag change; code 0 is success. */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
