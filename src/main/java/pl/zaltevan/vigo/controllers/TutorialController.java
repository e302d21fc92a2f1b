/*
 * Decides, for each TutorialKey, whether TutorialActivity should open before a target activity,
 * keeping all state in static fields. A map records which keys have already shown their tutorial.
 * The first request for a key opens the tutorial and marks the key, and later requests go straight
 * to the target. The map lives only in memory, so it starts over in a new process or after
 * resetAllTutorial.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

import pl.zaltevan.vigo.activities.TutorialActivity;
import pl.zaltevan.vigo.enums.TutorialKey;

public class TutorialController {
    private static boolean isFirstRun = false;
    /**
     * Holds the last target class and resource id so they can be read back through the getters
     * while the tutorial screen is shown.
     */
    private static Class<? extends AppCompatActivity> activityAfterTutorial;
    private static int resourcesId;
    private static HashMap<TutorialKey, Boolean> tutorialPointMap;

    public static boolean isFirstRun() {
        return isFirstRun;
    }

    public static void setIsFirstRun(boolean isFirstRun) {
        TutorialController.isFirstRun = isFirstRun;
    }

    public static void startTutorialActivity(int resourcesId, TutorialKey tutorialPoint,
                                       Class<? extends AppCompatActivity> ActivityToOpen,
                                       Context context){
        // The map is built lazily with every key set to false, so each key starts unseen;
        // getCorrectActivity repeats the same setup.
        if(tutorialPointMap == null) {
            tutorialPointMap = new HashMap<>();
            for (TutorialKey key : TutorialKey.values()) {
                tutorialPointMap.put(key, false);
            }
        }
        TutorialController.resourcesId = resourcesId;
        TutorialController.activityAfterTutorial = ActivityToOpen;
        // Example: the first call with key K finds false, opens TutorialActivity and stores true.
        // A second call with K opens ActivityToOpen directly.
        if(!tutorialPointMap.get(tutorialPoint)){
            Intent intent = new Intent(context, TutorialActivity.class);
            context.startActivity(intent);
            tutorialPointMap.put(tutorialPoint, true);
        }
        else {
            Intent intent = new Intent(context, ActivityToOpen);
            context.startActivity(intent);
        }
    }

    public static Class<? extends AppCompatActivity> getActivityAfterTutorial() {
        return activityAfterTutorial;
    }

    public static int getResourcesId() {
        return resourcesId;
    }

    public static void setResourcesId(int resourcesId) {
        TutorialController.resourcesId = resourcesId;
    }

    public static void setActivityAfterTutorial(Class<? extends AppCompatActivity> activityAfterTutorial) {
        TutorialController.activityAfterTutorial = activityAfterTutorial;
    }

    public static void resetAllTutorial(){
        // With the map set to null, the next lookup rebuilds it with every key set to false.
        tutorialPointMap = null;
    }

    /**
     * Unlike startTutorialActivity, this only builds the Intent and takes the target from
     * activityAfterTutorial as last stored, not from a parameter. It still marks the key as seen
     * before the Intent is started.
     */
    public static Intent getCorrectActivity(AppCompatActivity context, TutorialKey tutorialPoint){
        if(tutorialPointMap == null) {
            tutorialPointMap = new HashMap<>();
            for (TutorialKey key : TutorialKey.values()) {
                tutorialPointMap.put(key, false);
            }
        }

        Intent intent;
        if(tutorialPointMap.get(tutorialPoint)){
            intent = new Intent(context, activityAfterTutorial);
        }
        else{
            intent = new Intent(context,TutorialActivity.class);
            tutorialPointMap.put(tutorialPoint, true);
        }
        return intent;
    }
}
