-- Sample data written for this project (not from any published hymnal).
-- Makes src/main/assets/databases/Hymn.db; the README gives the command.
CREATE TABLE Twi (_id INTEGER PRIMARY KEY, Hymn_Number TEXT, Title TEXT, Content TEXT, Midi TEXT, fav TEXT NOT NULL DEFAULT '');
CREATE TABLE English (_id INTEGER PRIMARY KEY, Content TEXT);
CREATE TABLE Scripture (_id INTEGER PRIMARY KEY, Title TEXT, Content TEXT);

INSERT INTO Twi VALUES (1, '7', 'Yɛda Wo Ase', '1. Yɛda Wo ase, Onyankopɔn,
Wo na wobɔɔ ɔsoro ne asase.
Yɛn nyinaa mmra mma Wo ayeyi,
Ɛnnɛ ne daa.', 'tune_7', '');
INSERT INTO Twi VALUES (2, '12', 'Yesu Ne Me Hann', '1. Yesu ne me hann wɔ sum mu,
Ɔkyerɛ me kwan a ɛtene.
Mɛdi N''akyi da biara,
Me kra, to dwom.', '', '');
INSERT INTO Twi VALUES (3, '30', 'Ɔdɔ Kɛseɛ', '1. Ɔdɔ kɛseɛ a Ɔde dɔ yɛn,
Ɛnni ano, ɛnni awiei.
Yɛbɛkamfo No daa,
Haleluya.', '', '');

INSERT INTO English VALUES (1, '1. We thank You, O God,
You made the heavens and the earth.
Let us all come and give You praise,
Today and for ever.');

INSERT INTO Scripture VALUES (1, 'Give Thanks', '<b>Leader:</b> Give thanks to the Lord, for He is good.<br/><b>People:</b> His love stands for ever.<br/><b>All:</b> Praise the Lord.');
INSERT INTO Scripture VALUES (2, 'Come and Worship', '<b>Leader:</b> Come, let us bow down and worship.<br/><b>People:</b> We are the people of His hand.<br/><b>All:</b> Amen.');
