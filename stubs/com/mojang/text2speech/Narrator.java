// Stand-in for text2speech's Narrator (com.mojang.text2speech.Narrator): only its logger is used.
package com.mojang.text2speech;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Narrator {
    Logger LOGGER = LoggerFactory.getLogger(Narrator.class);
}
