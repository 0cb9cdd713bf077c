/**
 * Draws the race timing overlay: a running clock, a cached split of the current track's time, a
 * lap table, a three-stage split table, and a speed and gear readout. Each time is a millisecond
 * count split into two-digit minutes, seconds and centiseconds. Each target is a reference time
 * multiplied by the track's percentage and divided by 100. A difference shows "- " when at or
 * under target and "+ " when over. All input comes from Game's static fields, and all drawing goes
 * to Game.graphics using Game.font.
 */
public final class TimeHud {
  /**
   * Null until computeTimeParts first runs. It holds minutes, seconds and centiseconds in that
   * order.
   */
  public static int[] timeParts;

  public static final void refreshTimeParts() {
    // Any exception from computeTimeParts, such as a trackIndex out of range, is printed and
    // swallowed, and timeParts keeps its previous array.
    try {
      computeTimeParts();
    } catch (final Exception e) {
      System.out.println(e.toString());
    }
  }

  // Splits the current track's time into minutes, seconds and centiseconds.
  public static final void computeTimeParts() {
    final long passedTime = Game.passedTimes[Game.trackIndex];

    // A new array is made on each call, so a reference held elsewhere keeps the old values.
    timeParts = new int[3];

    // Example: 83456 ms gives 1 minute, then 83 - 60 = 23 seconds, then (83456 - 60000 - 23000) /
    // 10 = 45 centiseconds. The % 100 keeps minutes to two digits.
    timeParts[0] = (int) (passedTime / 60000L) % 100;
    timeParts[1] = ((int) passedTime / 1000) - timeParts[0] * 60;
    timeParts[2] = (int) ((passedTime - timeParts[0] * 60000 - timeParts[1] * 1000) / 10L);
  }

  public static final void drawTimer(final long passedTime) {
    // Uses the same split as computeTimeParts, but works directly on the argument instead of the
    // cached array.
    final int minutes = (int) (passedTime / 60000L) % 100;
    final int seconds = ((int) passedTime / 1000) - minutes * 60;
    final int centiseconds = (int) ((passedTime - minutes * 60000 - seconds * 1000) / 10L);

    // Each field is written as its tens digit and then its units digit, so 83456 ms becomes
    // "01:23:45".
    final String textTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
        + centiseconds % 10;

    Game.graphics.setColor(0xFFFFFF);
    // Right-aligned 4 pixels from the right edge on the top row. drawTimeParts uses the same
    // alignment 12 pixels lower.
    Game.graphics.drawString(textTime, Game.screenWidth - Game.font.stringWidth(textTime) - 4, 0, 0);
  }
  
  /**
   * computeTimeParts or refreshTimeParts must run first, because timeParts starts null and
   * indexing it would throw.
   */
  public static final void drawTimeParts(){
		
		final String textTime = ""+ timeParts[0] / 10 + ""+ timeParts[0]%10 + ":"+ timeParts[1] / 10 + "" + timeParts[1]%10 + ":"+ timeParts[2] / 10 + "" + timeParts[2]%10;
					
		Game.graphics.setColor(0x59B9E6);
		Game.graphics.drawString(textTime, Game.screenWidth - Game.font.stringWidth(textTime) - 4, 12, 0);
	}

  public static final void drawLapTable(long[] lapsPassedTime, byte[] positions, long passedTime) {
    Game.graphics.setColor(0xFFFFFF);
    // The panel grows 14 pixels taller and its top moves up 4 pixels per lap. For three laps it is
    // 102 pixels tall and starts 37 pixels above the centre line.
    Game.graphics.fillRect((Game.screenWidth >> 1) - 70, (Game.screenHeight >> 1) - 25 - (lapsPassedTime.length << 2), 144, 60 + (lapsPassedTime.length * 14));
    Game.graphics.setColor(0x888888);
    Game.graphics.drawRect((Game.screenWidth >> 1) - 70, (Game.screenHeight >> 1) - 25 - (lapsPassedTime.length << 2), 144, 60 + (lapsPassedTime.length * 14));
    // y tracks the top of the next row. The drawString calls below advance it in place by adding
    // to it inside their arguments.
    int y = (Game.screenHeight >> 1) - 23 - (lapsPassedTime.length << 2);

    Game.graphics.setColor(0x888888);
    Game.graphics.drawString(Game.texts.getText(89).toUpperCase(), (Game.screenWidth >> 1) - 67, y, 0);
    y += 4;

    // Each lap gets one row: the lap time on the left half and its difference from the lap target
    // on the right.
    for (int i = 0; i < lapsPassedTime.length; i++) {
      final int minutes = (int) (lapsPassedTime[i] / 60000L) % 100;
      final int seconds = ((int) lapsPassedTime[i] / 1000) - minutes * 60;
      final int centiseconds = (int) ((lapsPassedTime[i] - minutes * 60000 - seconds * 1000) / 10L);

      final String lapTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
          + centiseconds % 10;

      long difference;
      String advantage;
      // The lap target is the lap reference scaled by the track percentage. Example: a reference
      // of 30000 ms at 110 gives 33000. A 34250 ms lap then gives -1250, so the sign becomes "+ "
      // and the value becomes 1250.
      if ((difference = (Game.lapReferenceTimes[Game.trackIndex][i] * Game.timePercents[Game.trackIndex]) / 100 - lapsPassedTime[i]) < 0) {
        advantage = "+ ";
        difference *= -1;
      } else {
        advantage = "- ";
      }

      final int diffMinutes = (int) (difference / 60000L) % 100;
      final int diffSeconds = ((int) difference / 1000) - diffMinutes * 60;
      final int diffCentiseconds = (int) ((difference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);

      // Lap differences show only seconds and centiseconds, so the example above prints "+ 01:25".
      final String diffTime = advantage + "" + diffSeconds / 10 + "" + diffSeconds % 10 + ":" + diffCentiseconds / 10 + ""
          + diffCentiseconds % 10;

      // The colour comes from the lap's entry in positions, not from the time: blue for 1 and red
      // for anything else.
      if (positions[i] == 1) {
        Game.graphics.setColor(0x59B9E6);
      } else {
        Game.graphics.setColor(0xF5050F);
      }

      // Rows are 11 pixels apart. The first lap row sits 15 pixels below the heading because of
      // the extra 4 added after it.
      Game.graphics.drawString(lapTime, (Game.screenWidth >> 1) - 67, y += 11, 0);
      Game.graphics.drawString(diffTime, Game.screenWidth >> 1, y, 0);
    }

    Game.graphics.setColor(0x888888);
    // The divider sits 17 pixels below the last lap row, one pixel under the top of the total
    // heading drawn 16 pixels below that row.
    Game.graphics.drawLine((Game.screenWidth >> 1) - 67, y + 17, (Game.screenWidth >> 1) + 67, y + 17);

    Game.graphics.drawString(Game.texts.getText(90).toUpperCase(), (Game.screenWidth >> 1) - 67, y += 16, 0);
    y += 4;

    // The total row compares the whole time with the track's overall reference. Unlike the lap
    // rows, it takes its colour from this test, and its difference includes minutes.
    if (passedTime <= (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100) {
      Game.graphics.setColor(0x59B9E6);
    } else {
      Game.graphics.setColor(0xF5050F);
    }

    final int minutes = (int) (passedTime / 60000L) % 100;
    final int seconds = ((int) passedTime / 1000) - minutes * 60;
    final int centiseconds = (int) ((passedTime - minutes * 60000 - seconds * 1000) / 10L);

    final String lapTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
        + centiseconds % 10;

    String advantage;
    long overallDifference = (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100 - passedTime;

    // A tie counts as at or under target and gets "- ". A slower total is negated so that every
    // printed field stays non-negative.
    if (passedTime <= (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100) {
      Game.graphics.setColor(0x59B9E6);
      advantage = "- ";
    } else {
      Game.graphics.setColor(0xF5050F);
      advantage = "+ ";
      overallDifference *= -1;
    }

    final int diffMinutes = (int) (overallDifference / 60000L) % 100;
    int diffSeconds = ((int) overallDifference / 1000) - diffMinutes * 60;
    final int diffCentiseconds = (int) ((overallDifference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);

    final String diffTime = advantage + "" + diffMinutes / 10 + "" + diffMinutes % 10 + ":" + diffSeconds / 10 + "" + diffSeconds % 10 + ":"
        + diffCentiseconds / 10 + "" + diffCentiseconds % 10;

    // The total row sits 10 pixels below its heading, not 11.
    Game.graphics.drawString(lapTime, (Game.screenWidth >> 1) - 67, y += 10, 0);
    Game.graphics.drawString(diffTime, Game.screenWidth >> 1, y, 0);
  }

  public static final void drawSectorSplits() {
    // Draws only in HUD mode 0. In any other mode the screen is left untouched.
    if (Game.hudMode == 0) {
      Game.graphics.setColor(0xFFFFFF);
      // A fixed 144 x 153 panel that runs from 60 pixels above to 93 pixels below the screen
      // centre.
      Game.graphics.fillRect((Game.screenWidth >> 1) - 70, (Game.screenHeight >> 1) - 60, 144, 153);
      Game.graphics.setColor(0x888888);
      Game.graphics.drawRect((Game.screenWidth >> 1) - 70, (Game.screenHeight >> 1) - 60, 144, 153);

      int y = (Game.screenHeight >> 1) - 55;

      // Only race types 3 to 6 get a heading. For other types the row stays blank, but y still
      // advances so the layout does not shift.
      switch (Game.raceType) {
      case 3:
        Game.graphics.drawString(Game.texts.getText(79).toUpperCase(), (Game.screenWidth >> 1) - 55, y, 0);
        break;
      case 4:
        Game.graphics.drawString(Game.texts.getText(80).toUpperCase(), (Game.screenWidth >> 1) - 55, y, 0);
        break;
      case 5:
        Game.graphics.drawString(Game.texts.getText(81).toUpperCase(), (Game.screenWidth >> 1) - 55, y, 0);
        break;
      case 6:
        Game.graphics.drawString(Game.texts.getText(82).toUpperCase(), (Game.screenWidth >> 1) - 55, y, 0);
        break;
      }
      y += 11;

      // Each stage block is a grey label drawn 2 pixels above its 11-pixel slot, then the time
      // row, then an 11-pixel gap.
      Game.graphics.drawString(Game.texts.getText(60).toUpperCase(), (Game.screenWidth >> 1) - 65, (y += 11) - 2, 0);

      // The three stage rows read stageTimes, referenceTimes and timePercents at trackIndex - 2,
      // trackIndex - 1 and trackIndex. So trackIndex must be at least 2, and the current track is
      // the last of the three.
      if (Game.stageTimes[Game.trackIndex - 2] <= (Game.referenceTimes[Game.trackIndex - 2] * Game.timePercents[Game.trackIndex - 2]) / 100) {
        Game.graphics.setColor(0x59B9E6);
      } else {
        Game.graphics.setColor(0xF5050F);
      }
      int minutes = (int) (Game.stageTimes[Game.trackIndex - 2] / 60000L) % 100;
      int seconds = ((int) Game.stageTimes[Game.trackIndex - 2] / 1000) - minutes * 60;
      int centiseconds = (int) ((Game.stageTimes[Game.trackIndex - 2] - minutes * 60000 - seconds * 1000) / 10L);

      String textTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
          + centiseconds % 10;

      String advantage;
      // The difference is the target minus the time. When the stage is slower, the sign becomes "+
      // " and the value is negated so that it prints as a positive value.
      long difference = (Game.referenceTimes[Game.trackIndex - 2] * Game.timePercents[Game.trackIndex - 2]) / 100 - Game.stageTimes[Game.trackIndex - 2];

      if (Game.stageTimes[Game.trackIndex - 2] <= (Game.referenceTimes[Game.trackIndex - 2] * Game.timePercents[Game.trackIndex - 2]) / 100) {
        Game.graphics.setColor(0x59B9E6);
        advantage = "- ";
      } else {
        Game.graphics.setColor(0xF5050F);
        advantage = "+ ";
        difference *= -1;
      }

      int diffMinutes = (int) (difference / 60000L) % 100;
      int diffSeconds = ((int) difference / 1000) - diffMinutes * 60;
      int diffCentiseconds = (int) ((difference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);

      // Stage differences include minutes, so a stage 2500 ms under target prints "- 00:02:50".
      final String diffTime = advantage + "" + diffMinutes / 10 + "" + diffMinutes % 10 + ":" + diffSeconds / 10 + "" + diffSeconds % 10 + ":"
          + diffCentiseconds / 10 + "" + diffCentiseconds % 10;

      Game.graphics.drawString(textTime, (Game.screenWidth >> 1) - 65, y += 11, 0);
      Game.graphics.drawString(diffTime, Game.screenWidth >> 1, y, 0);

      y += 11;

      // The colour is set back to grey because the previous row left it blue or red.
      Game.graphics.setColor(0x888888);
      Game.graphics.drawString(Game.texts.getText(61).toUpperCase(), (Game.screenWidth >> 1) - 65, (y += 11) - 2, 0);

      if (Game.stageTimes[Game.trackIndex - 1] <= (Game.referenceTimes[Game.trackIndex - 1] * Game.timePercents[Game.trackIndex - 1]) / 100) {
        Game.graphics.setColor(0x59B9E6);
      } else {
        Game.graphics.setColor(0xF5050F);
      }
      minutes = (int) (Game.stageTimes[Game.trackIndex - 1] / 60000L) % 100;
      seconds = ((int) Game.stageTimes[Game.trackIndex - 1] / 1000) - minutes * 60;
      centiseconds = (int) ((Game.stageTimes[Game.trackIndex - 1] - minutes * 60000 - seconds * 1000) / 10L);

      textTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10
          + "" + centiseconds % 10;

      difference = (Game.referenceTimes[Game.trackIndex - 1] * Game.timePercents[Game.trackIndex - 1]) / 100 - Game.stageTimes[Game.trackIndex - 1];

      if (Game.stageTimes[Game.trackIndex - 1] <= (Game.referenceTimes[Game.trackIndex - 1] * Game.timePercents[Game.trackIndex - 1]) / 100) {
        Game.graphics.setColor(0x59B9E6);
        advantage = "- ";
      } else {
        Game.graphics.setColor(0xF5050F);
        advantage = "+ ";
        difference *= -1;
      }

      diffMinutes = (int) (difference / 60000L) % 100;
      diffSeconds = ((int) difference / 1000) - diffMinutes * 60;
      diffCentiseconds = (int) ((difference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);

      final String diffTime2 = advantage + "" + diffMinutes / 10 + "" + diffMinutes % 10 + ":" + diffSeconds / 10 + "" + diffSeconds % 10
          + ":" + diffCentiseconds / 10 + "" + diffCentiseconds % 10;

      Game.graphics.drawString(textTime, (Game.screenWidth >> 1) - 65, y += 11, 0);
      Game.graphics.drawString(diffTime2, Game.screenWidth >> 1, y, 0);

      y += 11;

      Game.graphics.setColor(0x888888);
      Game.graphics.drawString(Game.texts.getText(62).toUpperCase(), (Game.screenWidth >> 1) - 65, (y += 11) - 2, 0);

      if (Game.stageTimes[Game.trackIndex] <= (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100) {
        Game.graphics.setColor(0x59B9E6);
      } else {
        Game.graphics.setColor(0xF5050F);
      }
      minutes = (int) (Game.stageTimes[Game.trackIndex] / 60000L) % 100;
      seconds = ((int) Game.stageTimes[Game.trackIndex] / 1000) - minutes * 60;
      centiseconds = (int) ((Game.stageTimes[Game.trackIndex] - minutes * 60000 - seconds * 1000) / 10L);

      textTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
          + centiseconds % 10;

      difference = (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100 - Game.stageTimes[Game.trackIndex];

      if (Game.stageTimes[Game.trackIndex] <= (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100) {
        Game.graphics.setColor(0x59B9E6);
        advantage = "- ";
      } else {
        Game.graphics.setColor(0xF5050F);
        advantage = "+ ";
        difference *= -1;
      }

      diffMinutes = (int) (difference / 60000L) % 100;
      diffSeconds = ((int) difference / 1000) - diffMinutes * 60;
      diffCentiseconds = (int) ((difference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);

      final String diffTime3 = advantage + "" + diffMinutes / 10 + "" + diffMinutes % 10 + ":" + diffSeconds / 10 + "" + diffSeconds % 10
          + ":" + diffCentiseconds / 10 + "" + diffCentiseconds % 10;

      Game.graphics.drawString(textTime, (Game.screenWidth >> 1) - 65, y += 11, 0);
      Game.graphics.drawString(diffTime3, Game.screenWidth >> 1, y, 0);

      y += 11;

      Game.graphics.setColor(0x888888);
      Game.graphics.drawString(Game.texts.getText(90).toUpperCase(), (Game.screenWidth >> 1) - 65, (y += 11) - 2, 0);

      if (Game.stageTimes[Game.trackIndex] <= (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100) {
        Game.graphics.setColor(0x59B9E6);
      } else {
        Game.graphics.setColor(0xF5050F);
      }

      // The total row adds the three stage times and compares them with the sum of the three
      // targets. Each target is divided by 100 on its own before adding, so the sum carries three
      // separate roundings.
      final long totalTime = Game.stageTimes[Game.trackIndex] + Game.stageTimes[Game.trackIndex - 1] + Game.stageTimes[Game.trackIndex - 2];
      final long overallTarget = (Game.referenceTimes[Game.trackIndex] * Game.timePercents[Game.trackIndex]) / 100 + (Game.referenceTimes[Game.trackIndex - 1] * Game.timePercents[Game.trackIndex - 1])
          / 100 + (Game.referenceTimes[Game.trackIndex - 2] * Game.timePercents[Game.trackIndex - 2]) / 100;
      minutes = (int) (totalTime / 60000L) % 100;
      seconds = ((int) totalTime / 1000) - minutes * 60;
      centiseconds = (int) ((totalTime - minutes * 60000 - seconds * 1000) / 10L);

      textTime = "" + minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10 + ":" + centiseconds / 10 + ""
          + centiseconds % 10;

      long overallDifference = overallTarget - totalTime;

      if (totalTime <= overallTarget) {
        Game.graphics.setColor(0x59B9E6);
        advantage = "- ";
      } else {
        Game.graphics.setColor(0xF5050F);
        advantage = "+ ";
        overallDifference *= -1;
      }

      diffMinutes = (int) (overallDifference / 60000L) % 100;
      diffSeconds = ((int) overallDifference / 1000) - diffMinutes * 60;
      diffCentiseconds = (int) ((overallDifference - diffMinutes * 60000 - diffSeconds * 1000) / 10L);
      final String diffTime4 = advantage + "" + diffMinutes / 10 + "" + diffMinutes % 10 + ":" + diffSeconds / 10 + "" + diffSeconds % 10
          + ":" + diffCentiseconds / 10 + "" + diffCentiseconds % 10;

      Game.graphics.drawString(textTime, (Game.screenWidth >> 1) - 65, y += 11, 0);
      Game.graphics.drawString(diffTime4, Game.screenWidth >> 1, y, 0);

      // Divider lines are placed at fixed offsets from the screen centre, independent of y.
      Game.graphics.drawLine((Game.screenWidth >> 1) - 65, (Game.screenHeight >> 1) - 35, (Game.screenWidth >> 1) + 65, (Game.screenHeight >> 1) - 35);
      Game.graphics.drawLine((Game.screenWidth >> 1) - 65, (Game.screenHeight >> 1) + 63, (Game.screenWidth >> 1) + 65, (Game.screenHeight >> 1) + 63);
    }
  }

  public static final void drawSpeedometer(final int speed, final int currentGear) {
    // Gear 0 becomes 10 and any negative gear becomes 11, and these two values are shown below as
    // N and R. Positive gears pass through unchanged.
    final int calculatedGear = currentGear == 0 ? 10 : (currentGear < 0 ? 11 : currentGear);
    // Only the last three digits are kept, so 1234 shows as 234.
    final int calculatedSpeed = speed % 1000;

    // Only HUD mode 0 draws anything. Other modes show no speed or gear.
    switch (Game.hudMode) {
    case 0:
      Game.graphics.setColor(0x59B9E6);

      // The three digits are centred 3, 2 and 1 widths of "8" to the left of a point
      // Util.scale(30) in from the right edge. Each digit therefore stays in its column whatever
      // its own width. Leading zeros are drawn, so 45 shows as 0 4 5. The " km/h" text starts half
      // a width left of that point.
      Game.graphics.drawString("" + calculatedSpeed / 100 + "", Game.screenWidth - Util.scale(30) - (Game.font.stringWidth("8") * 3)
          - (Game.font.stringWidth("" + (calculatedSpeed / 100) + "") >> 1), Game.screenHeight - 20, 0);
      Game.graphics.drawString("" + (calculatedSpeed % 100) / 10 + "",
          Game.screenWidth - Util.scale(30) - (Game.font.stringWidth("8") << 1) - (Game.font.stringWidth("" + (calculatedSpeed % 100) / 10 + "") >> 1), Game.screenHeight - 20,
          0);
      Game.graphics.drawString("" + (calculatedSpeed % 10) + "",
          Game.screenWidth - Util.scale(30) - Game.font.stringWidth("8") - (Game.font.stringWidth("" + (calculatedSpeed % 10) + "") >> 1), Game.screenHeight - 20, 0);
      Game.graphics.drawString(" km/h", Game.screenWidth - Util.scale(30) - (Game.font.stringWidth("8") >> 1), Game.screenHeight - 20, 0);      

      Game.graphics.setColor(0x0);
      // A black box with a blue outline one pixel inside it frames the gear label, which is
      // centred horizontally on the screen.
      Game.graphics.fillRoundRect((Game.screenWidth >> 1) - 7, Game.screenHeight - 23, 16, 17, 2, 2);
      Game.graphics.setColor(0xB6FF);
      Game.graphics.drawRoundRect((Game.screenWidth >> 1) - 6, Game.screenHeight - 22, 13, 14, 2, 2);

      String gear = "" + calculatedGear;

      if (calculatedGear == 10) {
        gear = "N";
      } else if (calculatedGear == 11) {
        gear = "R";
      }

      Game.graphics.drawString(gear, (Game.screenWidth >> 1) - (Game.font.stringWidth(gear) >> 1), Game.screenHeight - 24, 0);
      break;
    }
  }
}
