package app.ui;

public interface Transformer {
    ViewResult apply(Object input);
}
