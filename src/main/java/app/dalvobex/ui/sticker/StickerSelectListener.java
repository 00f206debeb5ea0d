package app.dalvobex.ui.sticker;

/**
 * Told which sticker of the list was tapped.
 */
public interface StickerSelectListener {
    void addSticker(int position);
}
