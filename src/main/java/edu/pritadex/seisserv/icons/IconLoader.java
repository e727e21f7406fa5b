/*
 * Loads an image resource relative to this class's package, falls back to a 1x1 image when reading
 * fails, and stretches it bilinearly to a DEFAULT_SIZE square Swing icon.
 */
package edu.pritadex.seisserv.icons;

import edu.pritadex.commons.util.Log;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public abstract class IconLoader
{
    public static final String HYPOLINE = "HypoLine.png";
    public static final String SONOVIEW = "SonoView.png";
    public static final int DEFAULT_SIZE = 96;
    
    public static ImageIcon getIcon(String resourceName) {
        BufferedImage image;
        try {
            // A missing resource gives a null URL, which ImageIO.read rejects by throwing, so it
            // lands in the catch.
            image = ImageIO.read(IconLoader.class.getResource(resourceName));
        }
        catch (Exception e) {
            Log.logError(IconLoader.class, e.getMessage());
            image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        // ImageIO.read returns null when no reader understands the resource
        if (image == null) {
            image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        BufferedImage newImage = new BufferedImage(DEFAULT_SIZE, DEFAULT_SIZE, BufferedImage.TYPE_INT_ARGB);
        AffineTransform affineTransform = new AffineTransform();
        // Each axis scales separately, so aspect ratio is not kept: a 192x48 image scales by 0.5
        // and 2.0.
        affineTransform.scale((double)DEFAULT_SIZE/image.getWidth(), (double)DEFAULT_SIZE/image.getHeight());
        AffineTransformOp scaleOp = new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR);
        scaleOp.filter(image, newImage);
        return new ImageIcon(newImage); 
    }    
}
