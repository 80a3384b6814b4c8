/*
 * Broadcasts the latest key/value pair through a single java.util.Observable. Observers receive
 * the value as the notify argument and read the key through getKey.
 */
package app.state;

import java.util.Observable;

public class UserStateObservable extends Observable {

    private String key;

    private String value;

    private static class SingletonHolder{
        public static final UserStateObservable instance = new UserStateObservable();
    }
    public static UserStateObservable getInstance(){
        return UserStateObservable.SingletonHolder.instance;
    }
    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }

    /**
     * Both fields are set before setChanged, because notifyObservers does nothing unless the
     * changed flag is set. Every call notifies, even when the pair is the same.
     */
    public void setKeyValue(String key,String value) {
        this.value = value;
        this.key = key;
        setChanged();
        notifyObservers(value);
    }

    private UserStateObservable() {}
}
