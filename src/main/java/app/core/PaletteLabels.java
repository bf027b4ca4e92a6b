package app.core;

/**
 * The texts of the frame colour editor (ColorPaletteView): its title, the ring angle, the hue
 * slider's prefix and suffix, the preview, the name and slot prefixes and suffixes of a colour
 * stop, the RGB dialog title and the red and green channel labels.
 */
public final class PaletteLabels {
    public final String ring;
    public final String angle;
    public final String huePrefix;
    public final String hueSuffix;
    public final String preview;
    public final String namePrefix;
    public final String nameSuffix;
    public final String slotPrefix;
    public final String slotSuffix;
    public final String rgbDialog;
    public final String redOf;
    public final String greenOf;

    public PaletteLabels(String ring, String angle, String huePrefix, String hueSuffix, String preview,
                         String namePrefix, String nameSuffix, String slotPrefix, String slotSuffix,
                         String rgbDialog, String redOf, String greenOf) {
        this.ring = ring;
        this.angle = angle;
        this.huePrefix = huePrefix;
        this.hueSuffix = hueSuffix;
        this.preview = preview;
        this.namePrefix = namePrefix;
        this.nameSuffix = nameSuffix;
        this.slotPrefix = slotPrefix;
        this.slotSuffix = slotSuffix;
        this.rgbDialog = rgbDialog;
        this.redOf = redOf;
        this.greenOf = greenOf;
    }
}
