/*
 * Empty body, so Gson skips every field of the logIp reply.
 */
package com.core.app.repository.model;

public class ModelBase {
}
