package com.zalrotro.common.base;

import java.io.Serializable;

/**
 * Base of the old framework's beans; Serializable so they can travel in Bundles.
 */
public class Basebean implements Serializable {
}
