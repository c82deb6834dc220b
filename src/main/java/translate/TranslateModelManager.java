/*
 * A ModelManager built for one FirebaseApp. It passes two empty sets to the superclass and then
 * calls initialize with the same app.
 */
package translate;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.platform.core.ml.common.model.ModelManager;

public class TranslateModelManager extends ModelManager {

  static {
    new AtomicBoolean();
  }

  public TranslateModelManager(FirebaseApp firebaseApp) {
    super(firebaseApp, Collections.emptySet(), Collections.emptySet());
    initialize(firebaseApp);
  }
}
