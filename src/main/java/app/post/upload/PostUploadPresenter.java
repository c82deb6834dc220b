/*
 * Builds multipart form requests that create a new post or update an existing one, and loads the
 * user's channels. All of these go through FollowApi with a bearer token read from UserRepository.
 * Each request method first checks that a view is attached and the network is up, then calls the
 * view's hideLoading before sending. Responses arrive asynchronously at PostCallback or
 * ChannelsCallback, which receive the shared ChannelManager and this presenter.
 */
package app.post.upload;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.channel.ChannelResponse;
import app.util.NetworkUtils;
import com.talvotra.utils.LogMessage;
import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.network.api2.FollowApi;
import app.ui.chart.UserRepository;

import retrofit2.Call;

import java.io.File;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostUploadPresenter extends WeakViewPresenter<ChannelSelectView>
    implements ChannelManager.ManagerView, ChannelSelectPresenterContract {

  public static PostUploadPresenter instance;
  /**
   * Reread from the session on every request, so a token stored after construction is picked up.
   */
  public String token;
  public Context context;
  public UserRepository session;

  public PostUploadPresenter(Context contextRef) {
    context = contextRef;

    session = new UserRepository(context);
  }

  public void sendPost(String title, String description, String color, String nick_anme, List images, String latitude,
      String longitude, String address, int postType, String channelSlug, String video, String videoThumb) {

    // Without an attached view the call is dropped silently and no request is sent.
    if (!isViewAttached()) {
      return;
    }
    if (NetworkUtils.isNetworkAvailable(context)) {
      token = session.getAccessToken();
      // An empty token ends the call with no view update, unlike loadProfile and uploadDraftPost,
      // which call dismissProgress in that case.
      if (getView() == null || token.isEmpty()) {
        return;
      }
      getView().hideLoading();
      String accessToken = "Bearer " + token;

      MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
      multipartBuilder.setType(MultipartBody.FORM);

      // add type
      multipartBuilder.addFormDataPart("type", String.valueOf(postType));

      // add description
      multipartBuilder.addFormDataPart("description", description);

      // add title
      if (title != null) {
        // Optional text parts are added only when non-null, so a null value leaves the part out
        // instead of sending an empty one.
        multipartBuilder.addFormDataPart("title", title);
      }

      // add nick name
      if (nick_anme != null) {
        multipartBuilder.addFormDataPart("nick_name", nick_anme);
      }

      // add latitude
      if (latitude != null) {
        multipartBuilder.addFormDataPart("latitude", latitude);
      }

      // add longitude
      if (longitude != null) {
        multipartBuilder.addFormDataPart("longitude", longitude);
      }

      // add address
      if (address != null) {
        multipartBuilder.addFormDataPart("address", address);
      }

      // add color
      if (color != null) {
        // Bracketed part names build nested keys: color goes under fields, images under
        // fields[images][index] and video under fields[video].
        multipartBuilder.addFormDataPart("fields[color]", color);
      }

      // add files to multipartBuilder
      if (images != null) {
        images.size();
        for (int i = 0; i < images.size(); i++) {
          // The list is raw, so every element must be a File or a ClassCastException is thrown.
          // Each file becomes part fields[images][i] under its own file name, so three files get
          // indexes 0, 1 and 2.
          File file = (File) images.get(i);
          multipartBuilder.addFormDataPart(
              "fields[images][" + i + "]", file.getName(),
              RequestBody.create(MediaType.parse("multipart/form-data"), file)
          );
        }
      }

      // add video
      if (video != null) {
        File file = new File(video);
        // A missing video file is skipped silently, and the thumbnail is checked on its own, so
        // either part can be sent without the other.
        if (file.exists()) {
          multipartBuilder.addFormDataPart(
              "fields[video][url]", file.getName(),
              RequestBody.create(MediaType.parse("multipart/form-data"), file)
          );
        }

        File thumb = new File(videoThumb);
        if (thumb.exists()) {
          multipartBuilder.addFormDataPart(
              "fields[video][thumbnail]", thumb.getName(),
              RequestBody.create(MediaType.parse("multipart/form-data"), thumb)
          );
        }
      }

      // add channel slug
      if (channelSlug != null) {
        multipartBuilder.addFormDataPart("channel_slug", channelSlug);
      }

      MultipartBody requestBody = multipartBuilder.build();
      // The call is enqueued asynchronously, so this method returns before the upload finishes.
      Call<GenericResponse> call = FollowApi.getInstance().service.createPost(accessToken, requestBody);
      call.enqueue(new PostCallback(ChannelManager.getInstance(), this));
    } else {
      // requireNonNull throws if the view reference has been cleared since the attach check.
      Objects.requireNonNull(getView()).showError();
    }

  }

  /**
   * Calls the view's showLoading and then showEmpty; it does nothing once the view is gone.
   */
  public void dismissProgress() {
    if (getView() != null) {
      getView().showLoading();
      getView().showEmpty();
    }
  }

  public void loadProfile() {

    if (!isViewAttached()) {
      return;
    }
    if (NetworkUtils.isNetworkAvailable(context)) {
      // token
      token = session.getAccessToken();

      // Unlike in sendPost, hideLoading runs before the token check, so an empty token goes to
      // dismissProgress to update the view.
      Objects.requireNonNull(getView()).hideLoading();
      if (!token.isEmpty()) {
        String accessToken = "Bearer " + token;

        Call<ChannelResponse> call = FollowApi.getInstance().service.getChannels(accessToken);
        // The channel list arrives asynchronously through ChannelsCallback.
        call.enqueue(new ChannelsCallback(ChannelManager.getInstance(), this));
      } else {
        dismissProgress();
      }

    } else {
      Objects.requireNonNull(getView()).showError();
    }

  }

  /**
   * Reports a failure message by calling showLoading and then showLoadError on the view, if one is
   * present.
   */
  public void showError(String message) {
    if (getView() != null) {
      getView().showLoading();
      getView().showLoadError(message);
    }
  }

  /**
   * Sends an update for post.id using the same form layout as sendPost. Where no new images or
   * video file are available, it resends the existing post's stored values instead.
   */
  public void uploadDraftPost(
      MyAllPost post, String color, String nick_anme, List<File> files,
      String latitude, String longitude, String address, String videoPath, String videoThumbnailPath
  ) {

    if (!isViewAttached()) {
      return;
    }
    if (NetworkUtils.isNetworkAvailable(context)) {
      token = session.getAccessToken();
      Objects.requireNonNull(getView()).hideLoading();
      if (!token.isEmpty()) {
        String accessToken = "Bearer " + token;

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // add type
        multipartBuilder.addFormDataPart("type", String.valueOf(post.postType));

        // add description
        multipartBuilder.addFormDataPart("description", post.description);

        // add title
        if (post.title != null) {
          multipartBuilder.addFormDataPart("title", post.title);
        }

        // add nick name
        if (nick_anme != null) {
          multipartBuilder.addFormDataPart("nick_name", nick_anme);
        }

        // add latitude
        if (latitude != null) {
          multipartBuilder.addFormDataPart("latitude", latitude);
        }

        // add longitude
        if (longitude != null) {
          multipartBuilder.addFormDataPart("longitude", longitude);
        }

        // add address
        if (address != null) {
          multipartBuilder.addFormDataPart("address", address);
        }

        // add color
        if (color != null) {
          multipartBuilder.addFormDataPart("fields[color]", color);
        }

        // add files to multipartBuilder
        if (files != null && files.size() > 0) {
          // New image files replace the old ones entirely; the existing image names are resent
          // only when this list is null or empty.
          for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            multipartBuilder.addFormDataPart(
                "fields[images][" + i + "]", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            );
          }
        } else {
          // use existing posts files
          if (post.fields != null) {
            PostFields postFields = post.fields;
            if (postFields.images != null) {
              for (int i = 0; i < postFields.images.size(); i++) {
                // Existing images go out as plain text parts holding each stored file name, not as
                // file uploads, under the same fields[images][i] keys.
                multipartBuilder.addFormDataPart(
                    "fields[images][" + i + "]", postFields.images.get(i).fileName
                );
              }
            }
          }
        }

        // add video
        if (videoPath != null) {
          File file = new File(videoPath);
          if (file.exists()) {
            multipartBuilder.addFormDataPart(
                "fields[video][url]", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            );
          } else if (post.fields != null && post.fields.video != null) {
            // When the local video file is missing, the stored video URL is sent as text instead;
            // with neither available, no video part is added.
            multipartBuilder.addFormDataPart("fields[video][url]", post.fields.video.url);
          }

          File thumb = new File(videoThumbnailPath);
          if (thumb.exists()) {
            multipartBuilder.addFormDataPart(
                "fields[video][thumbnail]", thumb.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), thumb)
            );
          } else if (post.fields != null && post.fields.video != null) {
            // The thumbnail follows the same rule: the local file if it exists, otherwise the
            // stored thumbnail value.
            multipartBuilder.addFormDataPart("fields[video][thumbnail]", post.fields.video.thumbnail);
          }
        }

        MultipartBody requestBody = multipartBuilder.build();

        // Logs only the number of parts, under ChannelManager's tag.
        LogMessage.d(ChannelManager.getInstance().tag, "post form with " + requestBody.size() + " parts");
        // post.id is passed to updatePost alongside the body, and the response goes to the same
        // PostCallback that handles a new post.
        Call<GenericResponse> call = FollowApi.getInstance().service.updatePost(accessToken, requestBody, post.id);

        call.enqueue(new PostCallback(ChannelManager.getInstance(), this));
      } else {
        // With an empty token no request is made, and the view is reset through dismissProgress.
        dismissProgress();
      }
    }

  }
}
