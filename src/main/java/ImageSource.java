import javax.microedition.lcdui.Image;

public interface ImageSource {
	/**
	 * ResourceLoader reads the image at path and ignores type.
	 */
	Image loadImage(String path, int type);
}
