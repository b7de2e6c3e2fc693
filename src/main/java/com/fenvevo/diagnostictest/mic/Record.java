package com.fenvevo.diagnostictest.mic;

/**
 * Receives the microphone level that micCheck reads.
 */
public interface Record {
    void onCallback(double response);
}
