/*
 * Drawing content that can also supply its outline as a Path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.DrawingContent;

public interface PathProvider extends DrawingContent {

  Path getPath();

}
