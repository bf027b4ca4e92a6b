/*
 * Collects every design setting into a form, posts it as update_design through LinkTreeApi.execute
 * and passes the result directly to the callback.
 */
package app.core;

import java.util.LinkedHashMap;

/**
 * Saves the link page design (LinktreeClickListener2, save): runs off the main thread
 * (LinkTreeApi.runInBackground), sends every field of the design to api_linktree.php
 * action=update_design under the names get_full returns them, and hands the Outcome3 to the
 * callback on that same thread.
 */
public final class ClientRequestTask implements Action {
    public final ValueTransform callback;
    public final LinkTreeApi api;
    public final Design design;
    public final int kind;

    public ClientRequestTask(ValueTransform callback, LinkTreeApi api, Design design, int kind) {
        this.callback = callback;
        this.api = api;
        this.design = design;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Design d = this.design;
        // LinkedHashMap keeps insertion order, so the form fields go out in the order they are put
        // here.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("avatar_shape", d.avatarShape);
        fields.put("avatar_border_style", d.avatarBorderStyle);
        fields.put("avatar_border_color", d.avatarBorderColor);
        fields.put("avatar_border_color2", d.avatarBorderColor2);
        // Numeric settings are sent as their String.valueOf text, so a border width of 3 becomes
        // "3".
        fields.put("avatar_border_width", String.valueOf(d.avatarBorderWidth));
        // Boolean settings become "1" for true and "0" for false.
        fields.put("avatar_glow", d.avatarGlow ? "1" : "0");
        fields.put("avatar_glow_color", d.avatarGlowColor);
        fields.put("bg_type", d.bgType);
        fields.put("bg_color_1", d.bgColor1);
        fields.put("bg_color_2", d.bgColor2);
        fields.put("bg_image_url", d.bgImageUrl);
        fields.put("bg_overlay_opacity", String.valueOf(d.bgOverlayOpacity));
        fields.put("bg_theme_id", d.bgThemeId);
        fields.put("card_style", d.cardStyle);
        fields.put("card_radius", String.valueOf(d.cardRadius));
        fields.put("font_family", d.fontFamily);
        fields.put("bio_animation", d.bioAnimation);
        fields.put("bio_rotating", d.bioRotating);
        fields.put("link_hover_effect", d.linkHoverEffect);
        fields.put("confetti_on_pin", d.confettiOnPin ? "1" : "0");
        fields.put("show_greeting", d.showGreeting ? "1" : "0");
        // The callback's own return value is dropped. invoke returns only after execute and the
        // callback have both finished.
        this.callback.invoke(this.api.execute("update_design", LinkTreeApi.buildFormBody(fields)));
        return UnitValue.INSTANCE;
    }
}
