/*
 * Keeps the WidgetTutorial list in memory, mirrored to the "WidgetTutorial.cache" file. The
 * constructor loads the file once. getTutorialById searches memory. replaceTutorials swaps the
 * whole list and persists it.
 */
package app.config;

import android.content.Context;

import com.pelnemex.api.bean.WidgetTutorial;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.storage.FileStorage;

import java.util.ArrayList;
import java.util.List;

public class WidgetTutorialManager {

    private Context context;

    private List<WidgetTutorial> tutorials = new ArrayList<>();

    private static class SingletonHolder {
        public static final WidgetTutorialManager instance = new WidgetTutorialManager();
    }

    public static WidgetTutorialManager getInstance() {
        return SingletonHolder.instance;
    }

    private void loadCache() {
        context = GlobalApplication.getContext();
        List<WidgetTutorial> cacheTutorials = FileStorage.read(context, "WidgetTutorial.cache");
        if (cacheTutorials != null && cacheTutorials.size() > 0) {
            tutorials.addAll(cacheTutorials);
        }
    }

    private boolean saveCache() {
        return FileStorage.write(context, tutorials, "WidgetTutorial.cache");
    }

    /**
     * A linear scan that returns the first tutorial with a matching id, or null when there is none
     * or the list is empty.
     */
    public WidgetTutorial getTutorialById(int id) {
        if (tutorials != null && tutorials.size() > 0) {
            for (WidgetTutorial tutorial : tutorials) {
                if (tutorial.getId() == id) {
                    return tutorial;
                }
            }
        }
        return null;
    }

    /**
     * The list is cleared before addAll, so newTutorials must not be null. Passing an empty list
     * clears both memory and the file.
     */
    public void replaceTutorials(List<WidgetTutorial> newTutorials) {
        tutorials.clear();
        tutorials.addAll(newTutorials);
        saveCache();
    }

    private WidgetTutorialManager() {
        loadCache();
    }
}
