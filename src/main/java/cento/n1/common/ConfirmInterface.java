package cento.n1.common;

/** The answer to a host dialog. */
public interface ConfirmInterface {
    void rate();

    void no();

    void remind();
}
