/*
 * Lets a component switch its data coordination event handling on or off.
 */
package com.velbevan.karaoke.app.iac;

public interface DeferrableDataCoordinationEventHandler {

    void setDataCoordinationEventHandlingEnabled(boolean eventHandlingEnabled);

}
