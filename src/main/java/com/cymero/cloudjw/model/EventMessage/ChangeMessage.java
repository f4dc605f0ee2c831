package com.cymero.cloudjw.model.EventMessage;

/**
 * Asks MainActivity to switch to the fourth tab.
 */
public class ChangeMessage {
}
