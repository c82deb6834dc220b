/*
 * Turns the outcome of the announcement request into view calls on the presenter. A 200 gives the
 * list, a 401 gives an unauthorized notice, other codes give a parsed or status-text error, and a
 * failed call gives a network error. Every branch hides loading first and does nothing when the
 * presenter has no view.
 */
package app.announcements;

import app.announcement.Announcement;
import app.announcement.AnnouncementResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class AnnouncementCallback implements Callback<AnnouncementResponse> {

    /**
     * Typed as the callback interface but cast to AnnouncementPresenter in every method, so only
     * that class may be passed here.
     */
    public final AnnouncementsHolder.Callback presenter;

    public AnnouncementCallback(AnnouncementsHolder holder, AnnouncementsHolder.Callback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {

        // Only exactly 200 counts as success, and other 2xx codes fall through to the error
        // branch.
        if (response.code() == 200) {
            List<Announcement> announcements = response.body().responseMessage.announcements;
            AnnouncementPresenter announcementPresenter = (AnnouncementPresenter) presenter;
            if (announcementPresenter.getView() != null) {
                announcementPresenter.getView().hideLoading();
                announcementPresenter.getView().showAnnouncements(announcements);
            }

        }else if (response.code() == 401) {

            AnnouncementPresenter announcementPresenter = (AnnouncementPresenter) presenter;
            if (announcementPresenter.getView() != null) {
                announcementPresenter.getView().hideLoading();
                announcementPresenter.getView().showUnauthorized();
            }

        } else {

            // Stays null when there is no error body or when the body is not valid SimpleResponse
            // JSON, so the message falls back to response.message().
            SimpleResponse simpleResponse = null;
            try {
                if (response.errorBody() != null) {
                    simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class );
                }
            } catch (JsonParseException e) {
                simpleResponse = null;
            }

            String message = simpleResponse != null ? simpleResponse.responseMessage : response.message();

            AnnouncementPresenter announcementPresenter = (AnnouncementPresenter) presenter;
            if (announcementPresenter.getView() != null) {
                announcementPresenter.getView().hideLoading();
                announcementPresenter.getView().showError(message);
            }


        }
    }

    @Override
    public void onFailure(Call<AnnouncementResponse> call, Throwable t) {

        AnnouncementPresenter announcementPresenter = (AnnouncementPresenter) presenter;
        if (announcementPresenter.getView() != null) {
            announcementPresenter.getView().hideLoading();
            announcementPresenter.getView().showNetworkError();
        }

    }

}
