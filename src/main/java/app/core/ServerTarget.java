package app.core;

public enum ServerTarget {
    LOKAL_DANN_SERVER,
    SERVER
}
