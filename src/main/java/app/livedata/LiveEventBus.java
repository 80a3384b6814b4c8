/*
 * Holds named MutableLiveData channels for the whole process. getTypedChannel creates a channel
 * the first time a key is asked for and returns the same instance afterwards, so every sender and
 * observer of a key share one LiveData. Channels are never removed from the map.
 */
package app.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

//事件通知总线
public final class LiveEventBus {

    private final Map<String, ChannelLiveData<Object>> channels = new HashMap<>();

    public ValueSink<Object> getChannel(String channelKey) {
        return getTypedChannel(channelKey, Object.class);
    }

    /**
     * Synchronized so that two first requests for one key cannot create two channels. The type
     * argument is not checked, and every key holds Object values whatever class is passed.
     */
    public synchronized <T> ValueSink<T> getTypedChannel(String channelKey, Class<T> type) {
        ChannelLiveData<Object> liveData = channels.get(channelKey);
        if (liveData == null) {
            liveData = new ChannelLiveData<>(channelKey);
            channels.put(channelKey, liveData);
        }
        return (ValueSink<T>) liveData;
    }

    private LiveEventBus() {
    }

    private static class SingletonHolder {
        private static final LiveEventBus instance = new LiveEventBus();
    }

    public static LiveEventBus getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 设置消息的通用接口
     *
     * @param <T>
     */
    public interface ValueSink<T> {
        void setValue(T value);

        void postValueDelayed(T value, long delay);
    }

    /**
     * ValueSink.setValue is met by MutableLiveData's own setValue, so it must be called on the
     * main thread. The post methods can be called from any thread.
     */
    private static class ChannelLiveData<T> extends MutableLiveData<T> implements ValueSink<T> {

        //TODO 清理不用的Channel
        private Handler mainHandler;

        private class PostValueRunnable implements Runnable {

            private Object value;
            public PostValueRunnable(@NonNull Object newValue) {
                value = newValue;
            }

            public void run() {
                setValue((T) value);
            }
        }

        /**
         * Unlike the base postValue, which keeps only the last value posted before dispatch, each
         * call here queues its own runnable, so observers see every value in order.
         */
        @Override
        public void postValue(T value) {
            mainHandler.post(new PostValueRunnable(value));
        }

        @Override
        public void postValueDelayed(T value, long delay) {
            // Delay is in milliseconds, passed to Handler.postDelayed.
            mainHandler.postDelayed(new PostValueRunnable(value), delay);
        }

        private ChannelLiveData(String name) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
