/*
 * Sends create, update and delete requests for a Timetable through ApiService's Retrofit calls and
 * reports each outcome to a listener passed in the constructor. Requests are enqueued, so results
 * arrive later through callbacks. On a transport failure, the network error is shown first and the
 * listener is told afterwards.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;

import java.io.IOException;

import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimetableController {
    /**
     * Passed to ApiService.showNetworkError whenever a request fails.
     */
    private Context mContext;

    /**
     * Sets only the create listener and leaves the edit listener null, so this instance fits
     * createMeeting alone.
     */
    public TimetableController(Context context, IAddTimetableResponse response){
        mContext = context;
        mTimetableResponse = response;
    }

    /**
     * Sets only the edit listener and leaves the create listener null, so this instance fits
     * updateMeeting and deleteMeeting alone.
     */
    public TimetableController(Context context, IEditTimetableResponse response){
        mContext = context;
        mUpdateTimetableResponse = response;
    }

    private IAddTimetableResponse mTimetableResponse;
    public interface IAddTimetableResponse{
        void createdMeeting(Timetable timetable);
        void notCreatedMeeting(String msg);
    }

    private IEditTimetableResponse mUpdateTimetableResponse;
    public interface IEditTimetableResponse{
        void updatedMeeting(Timetable timetable);
        void notEditedMeeting();
        void deletedMeeting();
    }

    public void createMeeting(Timetable timetable){
        ApiService.getApiService().createTimetable(timetable).enqueue(new Callback<Timetable>() {
            @Override
            public void onResponse(Call<Timetable> call, Response<Timetable> response) {
                if (response.isSuccessful())
                    mTimetableResponse.createdMeeting(response.body());
                else try {
                    // The server's error body text is passed on as the message. If reading it
                    // throws, the call is handled as a network failure instead.
                    mTimetableResponse.notCreatedMeeting(response.errorBody().string());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<Timetable> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                // t is either a transport error or the IOException from reading the error body, so
                // the message can come from either.
                mTimetableResponse.notCreatedMeeting(t.getMessage());
            }
        });
    }

    public void updateMeeting(Timetable timetable){
        ApiService.getApiService().updateMeeting(timetable.getId(), timetable).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful())
                    mUpdateTimetableResponse.updatedMeeting(timetable);
                else
                    mUpdateTimetableResponse.notEditedMeeting();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                mUpdateTimetableResponse.notEditedMeeting();
            }
        });
    }

    public void deleteMeeting(Timetable timetable){
        ApiService.getApiService().deleteMeeting(timetable.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful())
                    mUpdateTimetableResponse.deletedMeeting();
                else
                    mUpdateTimetableResponse.notEditedMeeting();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                // Failed deletes also report notEditedMeeting, because the interface has no
                // separate delete-failure callback.
                mUpdateTimetableResponse.notEditedMeeting();
            }
        });
    }
}
