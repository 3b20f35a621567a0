import javax.microedition.lcdui.Image;

public interface ImageProvider {
	/**
	 * ResourceLoader passes itself as target and uses only the first image returned.
	 */
	Image[] loadImages(String path, int type, int index, ImageSource target);
}
