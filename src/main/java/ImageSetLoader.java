/*
 * Lazily created single ImageProvider; its first loadImages wraps one image taken from the given
 * ImageSource in a one-element array.
 */
import javax.microedition.lcdui.Image;

public class ImageSetLoader implements ImageProvider {
	
    private static ImageSetLoader instance;
    
    public static ImageSetLoader getInstance() {
        if (instance == null) {
            instance = new ImageSetLoader();
        }
        return instance;
    }
	
	public Image[] loadImages(String path, int type, int index, ImageSource target) {
        Image[] images = new Image[1];
        images[0] = target.loadImage(path, type);
        return images;
	}
	
	/**
	 * Returns null for every argument, so callers of this overload get no frames.
	 */
	public Image[] loadImages(String path, int type, int frameWidth,
            int frameHeight, int columns, int frameCount, int frameDelay) {
        return null;
	}
}
