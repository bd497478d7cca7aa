package cento.n1.common;

/** Told before and after the host's full-page ad. */
public interface PubInterface {
    void startPub();

    void finishPub();
}
