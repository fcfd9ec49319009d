-- Source of src/main/assets/hindi.db, the app's calendar database (rebuild: build-db.sh).
-- Sample data: main_table and daily_lanvomex hold every day of 2020-2030; the other tables a few
-- rows in each month of those years, with a few distinct texts. Tables and columns are exactly
-- those the app's queries name. Every value is TEXT, dates are unpadded 'd/M/yyyy' ('5/1/2026').

CREATE TABLE main_table (date TEXT, day TEXT, month TEXT, year TEXT, weekday TEXT, quote TEXT);
CREATE TABLE daily_lanvomex (date TEXT, day TEXT, sooriya_r TEXT, sooriya_e TEXT, suriya_rasi TEXT,
  moon_rise TEXT, moon_set TEXT, chandra_rasi TEXT, Purnima_Hindi_Year TEXT, Amanta_Month_Date TEXT,
  Purnima_Month_Date TEXT, paksh TEXT, thiti TEXT, nakshatra TEXT, yokam TEXT, karan TEXT,
  abijth TEXT, dur_mor TEXT, dur_eve TEXT);
CREATE TABLE ragu_kulikai_emakandam (weekday TEXT, year TEXT, ragu TEXT, kuligai TEXT, emakandam TEXT);
CREATE TABLE Important_events (date TEXT, festivals TEXT);
-- MoogurthamListFragment selects b.thethi, b.star but reads getColumnIndex("Thethi"/"Star");
-- SQLite names such result columns as declared here, so these two are declared capitalised.
CREATE TABLE moogurtham_table (date TEXT, Thethi TEXT, Star TEXT, yokam TEXT, time TEXT);
CREATE TABLE others (date TEXT, function TEXT, start_time TEXT, end_time TEXT);
CREATE TABLE main_table1 (date TEXT, thiti TEXT, star TEXT);
CREATE TABLE virathaday (date TEXT, viratham TEXT);

-- Helper tables below are TEMP, so they are not kept in the file.
-- Weekdays by strftime('%w') (0 = Sunday), with the usual rahu / gulika / yamaganda periods.
CREATE TEMP TABLE wday (n INTEGER, name TEXT, ragu TEXT, kuligai TEXT, emakandam TEXT);
INSERT INTO wday VALUES
  (0, 'रविवार',   '16:30 - 18:00', '15:00 - 16:30', '12:00 - 13:30'),
  (1, 'सोमवार',   '07:30 - 09:00', '13:30 - 15:00', '10:30 - 12:00'),
  (2, 'मंगलवार',  '15:00 - 16:30', '12:00 - 13:30', '09:00 - 10:30'),
  (3, 'बुधवार',   '12:00 - 13:30', '10:30 - 12:00', '07:30 - 09:00'),
  (4, 'गुरुवार',  '13:30 - 15:00', '09:00 - 10:30', '06:00 - 07:30'),
  (5, 'शुक्रवार', '10:30 - 12:00', '07:30 - 09:00', '15:00 - 16:30'),
  (6, 'शनिवार',   '09:00 - 10:30', '06:00 - 07:30', '13:30 - 15:00');

-- Month names 1..12 exactly as MainActivity.updateDateDisplay compares them; February is
-- written with a separate nukta (U+092B U+093C), like the Java literal "फ\u093cरवरी".
CREATE TEMP TABLE mon (n INTEGER, name TEXT);
INSERT INTO mon VALUES (1, 'जनवरी'), (2, 'फ' || char(0x93C) || 'रवरी'), (3, 'मार्च'), (4, 'अप्रैल'),
  (5, 'मई'), (6, 'जून'), (7, 'जुलाई'), (8, 'अगस्त'), (9, 'सितंबर'), (10, 'अक्टूबर'),
  (11, 'नवंबर'), (12, 'दिसंबर');

-- Short lists of texts, picked by (counter % list size).
CREATE TEMP TABLE txt (kind TEXT, n INTEGER, v TEXT);
INSERT INTO txt VALUES
  ('quote', 0, 'सत्य ही सबसे बड़ा धर्म है।'), ('quote', 1, 'परिश्रम ही सफलता की कुंजी है।'),
  ('quote', 2, 'मन के हारे हार है, मन के जीते जीत।'), ('quote', 3, 'विद्या विनय देती है।'),
  ('quote', 4, 'समय का सदुपयोग करें।'),
  ('rasi', 0, 'मेष'), ('rasi', 1, 'वृषभ'), ('rasi', 2, 'मिथुन'), ('rasi', 3, 'कर्क'),
  ('rasi', 4, 'सिंह'), ('rasi', 5, 'कन्या'), ('rasi', 6, 'तुला'), ('rasi', 7, 'वृश्चिक'),
  ('rasi', 8, 'धनु'), ('rasi', 9, 'मकर'), ('rasi', 10, 'कुंभ'), ('rasi', 11, 'मीन'),
  ('maas', 0, 'चैत्र'), ('maas', 1, 'वैशाख'), ('maas', 2, 'ज्येष्ठ'), ('maas', 3, 'आषाढ़'),
  ('maas', 4, 'श्रावण'), ('maas', 5, 'भाद्रपद'), ('maas', 6, 'आश्विन'), ('maas', 7, 'कार्तिक'),
  ('maas', 8, 'मार्गशीर्ष'), ('maas', 9, 'पौष'), ('maas', 10, 'माघ'), ('maas', 11, 'फाल्गुन'),
  ('tithi', 0, 'प्रतिपदा'), ('tithi', 1, 'द्वितीया'), ('tithi', 2, 'तृतीया'), ('tithi', 3, 'चतुर्थी'),
  ('tithi', 4, 'पंचमी'), ('tithi', 5, 'षष्ठी'), ('tithi', 6, 'सप्तमी'), ('tithi', 7, 'अष्टमी'),
  ('tithi', 8, 'नवमी'), ('tithi', 9, 'दशमी'), ('tithi', 10, 'एकादशी'), ('tithi', 11, 'द्वादशी'),
  ('tithi', 12, 'त्रयोदशी'), ('tithi', 13, 'चतुर्दशी'), ('tithi', 14, 'पूर्णिमा'),
  ('star', 0, 'अश्विनी'), ('star', 1, 'रोहिणी'), ('star', 2, 'मृगशिरा'), ('star', 3, 'पुनर्वसु'),
  ('star', 4, 'पुष्य'), ('star', 5, 'मघा'), ('star', 6, 'हस्त'), ('star', 7, 'स्वाति'), ('star', 8, 'अनुराधा'),
  ('yoga', 0, 'प्रीति'), ('yoga', 1, 'आयुष्मान'), ('yoga', 2, 'सौभाग्य'), ('yoga', 3, 'शोभन'),
  ('yoga', 4, 'सुकर्मा'), ('yoga', 5, 'धृति'), ('yoga', 6, 'सिद्धि'),
  ('karan', 0, 'बव'), ('karan', 1, 'बालव'), ('karan', 2, 'कौलव'), ('karan', 3, 'तैतिल'),
  ('karan', 4, 'गर'), ('karan', 5, 'वणिज'), ('karan', 6, 'विष्टि'),
  ('fest', 0, 'एकादशी व्रत'), ('fest', 1, 'प्रदोष व्रत'), ('fest', 2, 'संकष्टी चतुर्थी'),
  ('fest', 3, 'मासिक शिवरात्रि'), ('fest', 4, 'पूर्णिमा व्रत'), ('fest', 5, 'अमावस्या');

-- The muhurat kinds of the others table: the six titles Main_palan stores in "fess_title" and
-- 'नामकरण', which MuhurthaDetailFragment queries for the title 'नामकरण मुहूर्त'.
CREATE TEMP TABLE func (n INTEGER, name TEXT);
INSERT INTO func VALUES (0, 'गृह प्रवेश मुहूर्त'), (1, 'गृहरंभ(नीवं) मुहूर्त'), (2, 'वाहन मुहूर्त'),
  (3, 'दुकान मुहूर्त'), (4, 'व्यापार मुहूर्त'), (5, 'मुंडन मुहूर्त'), (6, 'नामकरण');

-- Every day 2020-01-01 .. 2030-12-31 (4018 days); k counts days from the start.
CREATE TEMP TABLE days AS
WITH RECURSIVE d(iso) AS (SELECT '2020-01-01' UNION ALL SELECT date(iso, '+1 day') FROM d WHERE iso < '2030-12-31')
SELECT iso, CAST(strftime('%d', iso) AS INTEGER) AS dd, CAST(strftime('%m', iso) AS INTEGER) AS mm,
  strftime('%Y', iso) AS yyyy, CAST(strftime('%w', iso) AS INTEGER) AS wd,
  CAST(julianday(iso) - julianday('2020-01-01') AS INTEGER) AS k,
  CAST(strftime('%d', iso) AS INTEGER) || '/' || CAST(strftime('%m', iso) AS INTEGER) || '/' || strftime('%Y', iso) AS date
FROM d;

-- Rows go in date order: Main_panchag's join has no ORDER BY and its page order is the row order.
INSERT INTO main_table
SELECT date, dd, m.name, yyyy, w.name, q.v
FROM days JOIN mon m ON m.n = mm JOIN wday w ON w.n = wd JOIN txt q ON q.kind = 'quote' AND q.n = k % 5
ORDER BY iso;

-- A 30-day lunar cycle on k: tithi, paksh and the month names follow it; dur_mor / dur_eve are
-- '-' (absent) on some days.
INSERT INTO daily_lanvomex
SELECT date, w.name, printf('06:%02d', 5 + k % 40), printf('17:%02d', 20 + k % 35),
  (SELECT v FROM txt WHERE kind = 'rasi' AND n = (mm + 8) % 12),
  printf('%02d:%02d', (6 + k * 50 / 60) % 24, k * 50 % 60), printf('%02d:%02d', (18 + k * 50 / 60) % 24, k * 50 % 60),
  (SELECT v FROM txt WHERE kind = 'rasi' AND n = k * 4 / 9 % 12),
  'विक्रम संवत ' || (yyyy + 57),
  (SELECT v FROM txt WHERE kind = 'maas' AND n = (mm + 8) % 12) || ' ' || (k % 30 + 1),
  (SELECT v FROM txt WHERE kind = 'maas' AND n = (mm + 8 + (k % 30 >= 15)) % 12) || ' ' || ((k + 15) % 30 + 1),
  CASE WHEN k % 30 < 15 THEN 'शुक्ल पक्ष' ELSE 'कृष्ण पक्ष' END,
  (SELECT v FROM txt WHERE kind = 'tithi' AND n = k % 15),
  (SELECT v FROM txt WHERE kind = 'star' AND n = k % 9),
  (SELECT v FROM txt WHERE kind = 'yoga' AND n = k % 7),
  (SELECT v FROM txt WHERE kind = 'karan' AND n = k % 7),
  printf('11:%02d - 12:%02d', 40 + k % 15, 28 + k % 15),
  CASE WHEN k % 3 = 0 THEN '-' ELSE printf('08:%02d - 09:%02d', 10 + k % 20, 2 + k % 20) END,
  CASE WHEN k % 4 = 0 THEN '-' ELSE printf('15:%02d - 16:%02d', 5 + k % 30, 0 + k % 30) END
FROM days JOIN wday w ON w.n = wd
ORDER BY iso;

-- One row per weekday and year; LanvomexFragment matches weekday = daily_lanvomex.day.
INSERT INTO ragu_kulikai_emakandam
SELECT w.name, y.yyyy, w.ragu, w.kuligai, w.emakandam
FROM (SELECT DISTINCT yyyy FROM days) y, wday w ORDER BY y.yyyy, w.n;

INSERT INTO Important_events
SELECT date, (SELECT v FROM txt WHERE kind = 'fest' AND n = (mm * 3 + dd) % 6)
FROM days WHERE dd IN (3, 14, 26) ORDER BY iso;

INSERT INTO moogurtham_table
SELECT date, (SELECT v FROM txt WHERE kind = 'tithi' AND n = k % 15), (SELECT v FROM txt WHERE kind = 'star' AND n = k % 9),
  (SELECT v FROM txt WHERE kind = 'yoga' AND n = k % 7), printf('%02d:%02d - %02d:%02d', 6 + dd % 4, k % 60, 11 + dd % 5, (k * 7) % 60)
FROM days WHERE dd IN (5, 12, 21) ORDER BY iso;

-- Each kind on two days of every month: 2 + 3 * n and seven days later.
INSERT INTO others
SELECT date, f.name, printf('%02d:%02d', 6 + f.n, 15), printf('%02d:%02d', 10 + f.n, 45)
FROM days JOIN func f ON dd IN (2 + 3 * f.n, 9 + 3 * f.n) ORDER BY iso, f.n;

-- Tithi and nakshatra of the naming days.
INSERT INTO main_table1
SELECT o.date, (SELECT v FROM txt WHERE kind = 'tithi' AND n = k % 15), (SELECT v FROM txt WHERE kind = 'star' AND n = k % 9)
FROM others o JOIN days USING (date) WHERE o.function = 'नामकरण' ORDER BY iso;

INSERT INTO virathaday
SELECT date, CASE dd % 15 WHEN 8 THEN 'अष्टमी' WHEN 9 THEN 'नवमी' ELSE 'दशमी' END
FROM days WHERE dd IN (8, 9, 10, 23, 24, 25) ORDER BY iso;
